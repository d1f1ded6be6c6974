/*
 * Drives a GameScreen from a new race, mostly with the loop held, so update and render run by hand
 * on the event thread and fields are read and set through Phone's reflection. The tests cover
 * speed and fuel under accelerator and brake, the steering stops, passenger pickup and fares,
 * crashes, the fuel truck, and the end of a race once fuel runs out. The obstacle helper reuses
 * the first obstacle slot and places it at a lane, a distance ahead, a speed and an image.
 */
package unnamed;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class RaceTest {
    private GameScreen race;

    @Before
    public void newRaceFromTheMenu() {
        Phone.start();
        race = Phone.race();
    }

    private int num(String field) {
        return Phone.num(race, field);
    }

    private void set(String field, int value) {
        Phone.set(race, field, Integer.valueOf(value));
    }

    /**
     * All n updates run in one event-thread call, so no paint comes between them.
     */
    private void ticks(final int n) {
        Phone.onUi(() -> {
            for (int i = 0; i < n; i++) {
                race.update();
            }
        });
    }

    private GameState obstacle(int lane, int ahead, int speed, int image) {
        GameState o = ((GameState[]) Phone.get(race, "obstacles"))[0];
        o.laneX = lane;
        // ahead is measured from the race's current distance.
        o.distance = num("distance") + ahead;
        o.speed = speed;
        o.imageIndex = image;
        o.active = true;
        return o;
    }

    /** Whether a car is on the road, each in its lane at its lane's speed; the fuel truck only on the left. */
    private boolean traffic() {
        final boolean[] seen = {false};
        Phone.onUi(() -> {
            GameState[] obstacles = (GameState[]) Phone.get(race, "obstacles");
            for (int i = 0; i < obstacles.length; i++) {
                if (obstacles[i].active) {
                    seen[0] = true;
                    // Lanes sit at laneX 16 + 22·lane, and each has its own speed, 25 + (3 −
                    // lane)·30. For example laneX 60 gives lane 2 and speed 55, while the left
                    // lane at 16 gives 115. Only lane 0 may show image 4, the fuel truck.
                    int lane = (obstacles[i].laneX - 16) / 22;
                    assertEquals(16 + 22 * lane, obstacles[i].laneX);
                    assertEquals(25 + (3 - lane) * 30, obstacles[i].speed);
                    assertTrue(lane == 0 ? obstacles[i].imageIndex >= 3 && obstacles[i].imageIndex <= 5 : obstacles[i].imageIndex != 4);
                }
            }
        });
        return seen[0];
    }

    @Test
    public void holdingUpDrivesBurnsFuelAndBringsTraffic() {
        // These keys go through the canvas with the loop running, so the frames come at the game's
        // own pace.
        Phone.onUi(() -> Phone.canvas().keyPressed(Phone.UP));
        Phone.waitFor("speed", () -> num("speed") >= 30);
        Phone.waitFor("traffic", () -> traffic());
        Phone.onUi(() -> Phone.canvas().keyReleased(Phone.UP));
        assertTrue(num("fuel") < 999);
        assertTrue(num("distance") > 0);
        Phone.onUi(() -> Phone.canvas().keyPressed(Phone.DOWN));
        Phone.waitFor("stopped", () -> num("speed") == 0);
        Phone.onUi(() -> Phone.canvas().keyReleased(Phone.DOWN));
        assertSame(race, Phone.screen());
    }

    @Test
    public void acceleratorBurnsFuelBrakeSlowsAndSpeedIsBounded() {
        Phone.hold();
        // Key 1 accelerates by 3 per tick and burns 1 fuel per tick: 10 ticks from rest give speed
        // 30 and fuel 999 − 10 = 989.
        race.handleKey(1);
        ticks(10);
        assertEquals(30, num("speed"));
        assertEquals(989, num("fuel"));
        race.releaseKey(1);
        // Key 6 brakes by 3 per tick without burning fuel: 5 ticks take 30 down to 15, and 10 more
        // stop at 0 rather than going below it.
        race.handleKey(6);
        ticks(5);
        assertEquals(15, num("speed"));
        assertEquals(989, num("fuel"));
        ticks(10);
        assertEquals(0, num("speed"));
        race.releaseKey(6);
        // 80 ticks of key 8 would add far more than 140 at 3 per tick, so the capped speed must
        // end between 139 and 141.
        race.handleKey(8);
        ticks(80);
        assertTrue(num("speed") >= 139 && num("speed") <= 141);
    }

    @Test
    public void steeringStopsAtTheLanesAndTheCurbs() {
        Phone.hold();
        // The stops are 220 apart. Three left moves from the start reach 110, −110 and then −330
        // at the left curb, and three right moves come back to −110, 110 and 330.
        int[] left = {110, -110, -330};
        int[] right = {-110, 110, 330};
        for (int i = 0; i < 6; i++) {
            set("speed", 100);
            race.handleKey(i < 3 ? 2 : 5);
            // Steering runs over several ticks and is done when steerDirection is back to 0; the
            // 100-tick bound keeps a stuck steer from hanging the test.
            for (int t = 0; t < 100 && race.steerDirection != 0; t++) {
                ticks(1);
            }
            assertEquals(0, race.steerDirection);
            assertEquals(i < 3 ? left[i] : right[i - 3], race.steeringOffset);
        }
    }

    private void drop(int passengerDistance, int tripTicks) {
        // A passenger with passengerDistance left to go and a fare distance of 30000 is set up.
        // pickupTick is placed so that the next tick ends a trip of tripTicks ticks, and that one
        // tick must set the passenger down.
        Phone.set(race, "carryingPassenger", Boolean.TRUE);
        set("passengerDistance", passengerDistance);
        set("fareDistance", 30000);
        set("pickupTick", race.ticks + 1 - tripTicks);
        ticks(1);
        assertFalse(((Boolean) Phone.get(race, "carryingPassenger")).booleanValue());
    }

    @Test
    public void passengerIsPickedUpAtTheCurbAndPaysBaseFarePlusSpeedBonus() {
        Phone.hold();
        // At offset 110 a passenger 500 ahead is not picked up; at 330, the right curb, it is.
        race.steeringOffset = 110;
        set("passengerDistance", 500);
        ticks(1);
        assertFalse(((Boolean) Phone.get(race, "carryingPassenger")).booleanValue());
        race.steeringOffset = 330;
        ticks(1);
        assertTrue(((Boolean) Phone.get(race, "carryingPassenger")).booleanValue());
        int trip = num("passengerDistance");
        // The trip drawn at pickup is a multiple of 200 between 20000 and 39800, and it is also
        // stored as the fare distance.
        assertTrue(trip >= 20000 && trip <= 39800 && trip % 200 == 0);
        assertEquals(trip, num("fareDistance"));

        // Arriving exactly at the stop after 300 ticks leaves money at 200. Stopping 2500 short
        // after 1000 ticks adds 75, and stopping 15000 short pays nothing and warns "Too far!".
        drop(0, 300);
        assertEquals(200, race.money);
        assertEquals("Right here!", Phone.get(race, "messageLine1"));
        drop(-2500, 1000);
        assertEquals(275, race.money);
        drop(-15000, 1000);
        assertEquals(275, race.money);
        assertEquals("Too far!", Phone.get(race, "messageLine1"));
    }

    @Test
    public void aCrashCostsHealthAndSpeedAndWarns() {
        Phone.hold();
        // At speed 105 the first render settles the car; the crash is found by the next render,
        // not by update.
        race.steeringOffset = 110;
        set("speed", 105);
        Phone.render();
        int distance = num("distance");
        obstacle(60, 500, 25, 0);
        Phone.render();
        assertEquals("Be careful!", Phone.get(race, "messageLine2"));
        // The crash costs 10 health plus 1, cuts the speed to 5 and sets the distance back by 80.
        assertEquals(100 - 10 - 1, num("carHealth"));
        assertEquals(5, num("speed"));
        assertEquals(distance - 80, num("distance"));
    }

    @Test
    public void fuelTruckInTheLeftLaneRefuelsForMoney() {
        Phone.hold();
        // The car is put at the left curb, and the truck in lane 16 at 1250 ahead, driving at its
        // lane speed of 115.
        race.steeringOffset = -330;
        Phone.render();
        set("fuel", 500);
        obstacle(16, 1250, 115, 4);
        Phone.render();
        // The first render with the truck leaves fuel at 500. After money is set to 10, one render
        // trades 1 of it for 10 fuel and matches the car's speed to the truck's.
        assertEquals(500, num("fuel"));
        race.money = 10;
        Phone.render();
        assertEquals(9, race.money);
        assertEquals(510, num("fuel"));
        assertEquals(115, num("speed"));
        assertEquals("REFUEL!", Phone.get(race, "messageLine2"));
    }

    @Test
    public void outOfFuelTheRaceEndsOnceStoppedAndUnrankedMoneyShowsTheMenu() {
        // Empty fuel with speed 6 and the brake on: the first tick brings the speed to 3 and the
        // race goes on; the second brings it to 0, and with money that ranks nowhere the menu
        // returns.
        Phone.hold();
        set("fuel", 0);
        set("speed", 6);
        race.handleKey(6);
        ticks(1);
        assertSame(race, Phone.screen());
        ticks(1);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }
}
