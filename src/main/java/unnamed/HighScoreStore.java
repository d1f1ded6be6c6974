/*
 * Serializes the track number and the 20-entry score table, in version-12 format, for
 * RecordStorage's load and save.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HighScoreStore extends RecordStorage {
    public final void readState(DataInputStream input) {
        try {
            int version = input.readInt();
            // Any other version leaves the context untouched. A read error partway through leaves
            // the earlier entries already replaced.
            if (version == 12) {
                this.context.track = input.readInt();
                for (int i = 0; i < 20; i++) {
                    this.context.scoreTable.scores[i] = input.readInt();
                    this.context.scoreTable.names[i] = input.readUTF();
                }
            }
        }
        catch (IOException e) {
            return;
        }
    }

    /**
     * Field order must match readState exactly: version, track, then 20 score/name pairs.
     */
    public final void writeState(DataOutputStream output) {
        try {
            output.writeInt(12);
            output.writeInt(this.context.track);
            for (int index = 0; index < 20; index++) {
                output.writeInt(this.context.scoreTable.scores[index]);
                output.writeUTF(this.context.scoreTable.names[index]);
            }
        }
        catch (IOException e) {
            return;
        }
    }
}
