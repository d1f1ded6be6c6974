/*
 * Persists one record in the store "3DR.Taxi". saveState deletes the store, reopens it and adds a
 * single record from writeState. loadState reads the first record back through readState.
 * Subclasses override readState and writeState to choose the format, and must read fields in the
 * same order they write them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage extends AppContext {
    /**
     * Errors, including a store that does not exist, are ignored.
     */
    public static void deleteStore() {
        try {
            RecordStore.deleteRecordStore("3DR.Taxi");
        } catch (RecordStoreException e) {
        }
    }

    private static void closeStore(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        }
    }

    public final boolean loadState() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("3DR.Taxi", true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);

            // An empty or newly created store still counts as a successful load.
            if (records.hasNextElement()) {
                byte[] data = records.nextRecord();
                ByteArrayInputStream inputBytes = new ByteArrayInputStream(data);
                DataInputStream dataInput = new DataInputStream(inputBytes);

                readState(dataInput);

                try {
                    dataInput.close();
                    inputBytes.close();
                }
                catch (IOException e) {
                }
            }

            store.closeRecordStore();
            return true;
        }
        catch (RecordStoreException e) {
            // The store is closed before deletion because an open store cannot be deleted. A store
            // that failed to load is removed, so the next load starts empty.
            closeStore(store);
            deleteStore();
        }

        return false;
    }

    public void readState(DataInputStream input) {
        try {
            input.readInt();
            input.readUTF();
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Default format, matching readState: an int, then a UTF string.
     */
    public void writeState(DataOutputStream output) {
        try {
            output.writeInt(0);
            output.writeUTF("zero");
        } catch (IOException e) {
            return;
        }
    }

    public final boolean saveState() {
        // Deleting first keeps the store at exactly one record, which loadState relies on when it
        // takes only the first enumerated record.
        deleteStore();
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("3DR.Taxi", true);

            ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(outputBytes);

            try {
                writeState(dataOutput);
                dataOutput.close();
                outputBytes.close();
            }
            catch (IOException e) {
            }

            // If writeState stopped on an error, the bytes it had already written are still
            // stored.
            byte[] data = outputBytes.toByteArray();
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        }
        catch (RecordStoreException e) {
            closeStore(store);
            return false;
        }

        return true;
    }
}
