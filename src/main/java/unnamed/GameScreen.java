/*
 * Runs the taxi driving game. update advances speed, distance, steering, fares and fuel, then
 * moves and spawns traffic. render paints the road, passenger, traffic, car, gauges and message.
 * Collisions and refuelling are detected inside drawObstacles and crash effects applied in
 * drawCar, so rendering also changes game state. The draw helpers share scratch fields (tmpX,
 * tmpY, tmpValue, loopIndex, currentImage) and the graphics field, which is set only while render
 * runs, so they must be called from render. Distances ahead of the car map to 20 units per screen
 * pixel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Screen
{
    private Image carImage = game.resources.getImage("car");
    private Image carLeftImage = game.resources.getImage("car-l");
    private Image carRightImage = game.resources.getImage("car-r");
    private Image pinLeftImage = game.resources.getImage("pin-l");
    private Image pinRightImage = game.resources.getImage("pin-r");
    private Image speedGauge = game.resources.getImage("pns");
    private Image moneyIcon = game.resources.getImage("pnt");
    private Image fuelGauge = game.resources.getImage("pnn");
    private Image kmhLabel = game.resources.getImage("kmh");
    private Image passengerImage;
    private Image roadEdgeLeft;
    private Image roadEdgeRight;
    private Image treeImage;
    private Image[] explosionImages;
    private Image[] digitImages;
    private Image[] exhaustImages;
    private Image[] obstacleImages;
    private int[] speedLimits;
    /**
     * Fixed pool of ten traffic slots. updateObstacles reuses an inactive slot rather than
     * creating a new object.
     */
    private GameState[] obstacles;
    private int spawnCooldown = 0;
    /**
     * The car's sideways position in tenths of a pixel from the screen center, kept within
     * -330..330. 330 is the curb position that pickups and drop-offs require. On a 128-pixel
     * screen the stop positions -330, -110, 110 and 330 put the car at x 31, 53, 75 and 97, one
     * pixel right of each traffic lane's center.
     */
    public int steeringOffset = 0;
    private int carScreenX = 0;
    /**
     * Holds -1, 0 or 1. A key press sets it, and it stays set until update reaches a stop
     * position, so one press moves the car one lane.
     */
    public int steerDirection = 0;
    private int speed = 0;
    private int distance = 0;
    private int introTicks = 0;
    public int elapsedTicks = 0;
    private int frontCrashTimer = 0;
    private int rearCrashTimer = 0;
    private int fuel = 0;
    private boolean accelerating = false;
    private boolean brakeOn = false;
    /**
     * Distance to the waiting passenger, or the distance left to drop-off while one is carried.
     * -999 at reset means none yet. It falls by speed each tick until a new passenger is placed.
     */
    private int passengerDistance = -999;
    public int money = 0;
    private boolean carryingPassenger = false;
    /**
     * Trip length at pickup. Used with pickupTick to rate the average speed of a delivered fare.
     */
    private int fareDistance = 0;
    private int pickupTick = 0;
    private int screenWidth = game.screenWidth;
    private int screenHeight = game.screenHeight;
    private int centerX = screenWidth / 2;
    /**
     * Baseline for the middle message line, 88 pixels above the bottom of the screen.
     */
    private int textY = screenHeight - 88;
    private int carHealth = 100;
    private Explosion explosion = new Explosion();
    private String messageLine1;
    private String messageLine2;
    private String messageLine3;
    private int messageTimer = 0;
    private int messageColor = 0;
    private int tmpX;
    private int tmpY;
    private int tmpValue;
    private int stripeOffset;
    private int gaugeHeight;
    private int loopIndex;
    private int speedBonus;
    private Image currentImage;
    private Graphics graphics;
    private boolean spawnBlocked;

    public GameScreen()
    {
        game.resources.getImage("perc");
        passengerImage = game.resources.getImage("hum");
        roadEdgeLeft = game.resources.getImage("tr-l");
        roadEdgeRight = game.resources.getImage("tr-r");
        treeImage = game.resources.getImage("tree");
        explosionImages = new Image[2];
        digitImages = new Image[10];
        exhaustImages = new Image[2];
        obstacleImages = new Image[8];
        speedLimits = new int[7];
        obstacles = new GameState[10];
        loopIndex = 0;
        while (loopIndex < 10) {
            obstacles[loopIndex] = new GameState();
            loopIndex++;
        }
        loopIndex = 0;
        while (loopIndex < 8) {
            // Obstacle images are loaded as o0..o7 and digit images as d0..d9 below. An obstacle's
            // imageIndex picks among the eight obstacle images.
            obstacleImages[loopIndex] = game.resources.getImage(new StringBuffer()
                    .append("o").append(loopIndex).toString());
            loopIndex++;
        }
        loopIndex = 0;
        while (loopIndex < 10) {
            digitImages[loopIndex] = game.resources.getImage(new StringBuffer()
                    .append("d").append(loopIndex).toString());
            loopIndex++;
        }
        exhaustImages[0] = game.resources.getImage("ni1");
        exhaustImages[1] = game.resources.getImage("ni2");
        explosionImages[0] = game.resources.getImage("boom0");
        explosionImages[1] = game.resources.getImage("boom1");
    }

    public final void reset()
    {
        super.reset();
        speed = 0;
        distance = 0;
        steerDirection = 0;
        speedLimits[0] = 1300;
        speedLimits[1] = 1300;
        speedLimits[2] = 1100;
        speedLimits[3] = 1100;
        speedLimits[4] = 700;
        speedLimits[5] = 700;
        speedLimits[6] = 100;
        steeringOffset = 330;
        // update runs the driving logic only while introTicks is below 10. reset starts it at 1,
        // and update counts it down to 0.
        introTicks = 1;
        frontCrashTimer = 0;
        rearCrashTimer = 0;
        elapsedTicks = 0;
        // 999 is a full tank. The fuel gauge bar and its three-digit counter both scale against
        // it.
        fuel = 999;
        accelerating = false;
        brakeOn = false;
        carHealth = 100;
        passengerDistance = -999;
        carryingPassenger = false;
        money = 0;
        messageTimer = 0;
        setMessage("Go-go-go !", "Catch people", "at right side!", 3, 0xffffff);
    }

    private void setMessage(String line1, String line2, String line3, int durationSeconds, int color)
    {
        messageLine1 = line1;
        messageLine2 = line2;
        messageLine3 = line3;
        // Counted in render frames, because drawMessage decrements the timer once per frame.
        // durationSeconds 3 gives 65 frames, and 0 still shows for 5.
        messageTimer = durationSeconds * 20 + 5;
        messageColor = color;
    }

    private void drawNumber(int x, int y, int value, int width)
    {
        int remaining = value;
        if (value < 0) {
            return;
        }
        // Draws exactly width digits, right-aligned, 4 pixels each, least significant digit on the
        // right. Leading zeros show and higher digits are dropped: 1234 with width 3 draws 234.
        // This loop overwrites the shared loopIndex.
        loopIndex = 0;
        while (loopIndex < width) {
            graphics.drawImage(digitImages[remaining % 10],
                    x + width * 4 - (loopIndex + 1) * 4, y, 20);
            remaining /= 10;
            loopIndex++;
        }
    }

    private void drawPassengerGauge()
    {
        // The bar runs down from y 22 for screenHeight - 36 pixels (92 on a 128-pixel screen). The
        // pin rises as the distance drops: 15000 gives 15000 * 92 / 30000 = 46, so the pin top is
        // at 22 + 92 - 46 - 3 = 65. Results are clamped to the bar.
        gaugeHeight = screenHeight - 27 - 9;
        if (passengerDistance < 0) {
            return;
        }
        graphics.setColor(0);
        // Blue bar and right-hand pin while a passenger is carried. Black bar and a pin 6 pixels
        // further left while one is waiting.
        if (carryingPassenger) {
            graphics.setColor(0xff);
        }
        graphics.fillRect(screenWidth - 7, 22, 3, gaugeHeight);
        currentImage = pinRightImage;
        tmpX = screenWidth - 5 + 2;
        tmpValue = passengerDistance * gaugeHeight / 30000;
        if (!carryingPassenger) {
            currentImage = pinLeftImage;
            tmpX -= 6;
        }
        if (tmpValue > gaugeHeight) {
            tmpValue = gaugeHeight;
        }
        if (tmpValue < 0) {
            tmpValue = 0;
        }
        tmpY = 22 + gaugeHeight - tmpValue - 3;
        graphics.drawImage(currentImage, tmpX, tmpY, 17);
    }

    private void drawFuelGauge()
    {
        tmpX = screenWidth - fuelGauge.getWidth() - 1;
        tmpY = 1;
        graphics.drawImage(fuelGauge, tmpX, tmpY, 20);
        graphics.setColor(0);
        // Fuel 999 lights all 39 pixels. Fuel 500 gives 19, so black covers the other 20 pixels of
        // the gauge image.
        loopIndex = fuel * 39 / 999;
        if (loopIndex > 39) {
            loopIndex = 39;
        }
        if (loopIndex < 39) {
            graphics.fillRect(tmpX + 9 + loopIndex, tmpY + 1, 39 - loopIndex, 7);
        }
        graphics.setColor(0);
        tmpX = screenWidth - 13 - 1;
        graphics.fillRect(tmpX, tmpY + 10, 13, 9);
        drawNumber(tmpX + 1, tmpY + 11, fuel, 3);
    }

    private void drawSpeedGauge()
    {
        tmpX = 1;
        tmpY = 1;
        graphics.drawImage(speedGauge, tmpX, tmpY, 20);
        graphics.setColor(0);
        // Full scale is 140, the acceleration limit. Crash pushes in drawObstacles can lift speed
        // higher, which the clamp absorbs. Speed 70 lights 19 pixels.
        loopIndex = speed * 39 / 140;
        if (loopIndex > 39) {
            loopIndex = 39;
        }
        graphics.fillRect(tmpX + 1 + loopIndex, tmpY + 1, 39 - loopIndex, 7);
        graphics.setColor(0);
        graphics.fillRect(tmpX, tmpY + 10, 34, 9);
        drawNumber(tmpX + 1, tmpY + 11, speed, 3);
        graphics.drawImage(kmhLabel, tmpX + 1 + 12 + 1, tmpY + 12, 20);
    }

    private void drawFareValue()
    {
        if (passengerDistance < 0) {
            return;
        }
        // Also hidden while a waiting passenger is under 3000 ahead, a range where drawPassenger
        // draws the figure on the road. The counter shows distance in hundreds of units.
        if (passengerDistance >= 0 && !carryingPassenger && passengerDistance < 3000) {
            return;
        }
        drawPassengerGauge();
        tmpX = screenWidth - 14;
        tmpY = screenHeight - 11;
        graphics.setColor(0);
        if (carryingPassenger) {
            graphics.setColor(0xff);
        }
        graphics.fillRect(tmpX, tmpY, 13, 9);
        drawNumber(tmpX + 1, tmpY + 1, passengerDistance / 100, 3);
    }

    private void drawMoneyGauge()
    {
        tmpX = screenWidth / 2 - 12;
        tmpY = 1;
        graphics.drawImage(moneyIcon, tmpX - 7, tmpY, 20);
        graphics.setColor(0);
        graphics.fillRect(tmpX, tmpY, 1, 9);
        // Six digits, so money above 999999 loses its top digits.
        drawNumber(tmpX + 1, tmpY + 1, money, 6);
    }

    private void drawHealthBar()
    {
        tmpX = 2;
        tmpY = 22;
        graphics.setColor(0);
        graphics.fillRect(tmpX - 1, tmpY - 1, 40, 3);
        graphics.setColor(0xff0000);
        // Health 100 fills all 40 pixels; health 50 fills 20.
        graphics.fillRect(tmpX, tmpY, carHealth * 40 / 100, 1);
    }

    private void drawHud()
    {
        drawSpeedGauge();
        drawFuelGauge();
        drawMoneyGauge();
        drawHealthBar();
        drawFareValue();
    }

    private void drawMessage()
    {
        if (messageTimer <= 0) {
            return;
        }
        // Each line is drawn first in black, one pixel down and right, as a shadow, then in
        // messageColor. The lines are spaced by font height plus 2 around textY.
        tmpY = graphics.getFont().getHeight() + 2;
        graphics.setColor(0);
        graphics.drawString(messageLine1, 11, 1 + textY - tmpY, 20);
        graphics.drawString(messageLine2, 11, 1 + textY, 20);
        graphics.drawString(messageLine3, 11, 1 + textY + tmpY, 20);
        graphics.setColor(messageColor);
        graphics.drawString(messageLine1, 10, textY - tmpY, 20);
        graphics.drawString(messageLine2, 10, textY, 20);
        graphics.drawString(messageLine3, 10, textY + tmpY, 20);
        messageTimer--;
    }

    private void drawObstacles()
    {
        int i = 0;
        while (i < 10) {
            if (obstacles[i].active) {
                tmpValue = obstacles[i].distance - distance;
                // Only traffic from 50 units behind to 3500 ahead is drawn. Screen y is
                // screenHeight minus relative distance / 20, so an obstacle 3500 ahead starts 47
                // pixels above a 128-pixel screen.
                if (tmpValue > -50 && tmpValue < 3500) {
                    currentImage = obstacleImages[obstacles[i].imageIndex];
                    tmpY = screenHeight - tmpValue / 20;
                    tmpX = centerX - 50 + obstacles[i].laneX;
                    graphics.drawImage(currentImage, tmpX - currentImage.getWidth() / 2, tmpY, 20);
                    // Image 4 spawns only in lane 0, the far left. While it is 1201..1299 ahead
                    // and the car is steered past -300, each frame trades 1 money for 10 fuel, and
                    // the car takes the obstacle's speed.
                    if (tmpValue > 1200 && tmpValue < 1300 && obstacles[i].imageIndex == 4 && steeringOffset < -300 && fuel < 990 && money > 0) {
                        setMessage("", "REFUEL!", "", 0, 0xffff);
                        money--;
                        fuel += 10;
                        speed = obstacles[i].speed;
                    }
                    // The contact zone is 100..1020 units ahead. tmpValue becomes the car center
                    // minus the obstacle center in pixels. Damage is the speed difference / 8, so
                    // an obstacle at 115 against a car at 60 costs 6 health.
                    if (tmpValue < 1020 && tmpValue > 100) {
                        tmpValue = carScreenX - tmpX;
                        loopIndex = (obstacles[i].speed - speed) / 8;
                        if (loopIndex < 0) {
                            loopIndex = -loopIndex;
                        }
                        // The car center is 0..15 pixels right of the obstacle center. A
                        // difference of exactly 0 also meets the next check, so both crash timers
                        // start.
                        if (tmpValue >= 0 && tmpValue < 16) {
                            frontCrashTimer = 3;
                            setMessage("", "Be careful!", "", 1, 0xff0000);
                            if (carHealth > 0) {
                                carHealth -= loopIndex;
                            }
                            if (carHealth < 0) {
                                carHealth = 0;
                            }
                            // An obstacle under 400 ahead (relative 100..399) shoves the car
                            // forward and adds 15 speed. One 400..1019 ahead pushes the car back
                            // and cuts 12 speed per damage point, but not below 5.
                            if (distance > obstacles[i].distance - 400) {
                                distance += loopIndex * 8;
                                speed += 15;
                            } else {
                                distance -= loopIndex * 8;
                                speed -= loopIndex * 12;
                                if (speed < 5) {
                                    speed = 5;
                                }
                            }
                        }
                        // Mirror case: the car center is 0..15 pixels left of the obstacle center,
                        // with the same damage and push rules.
                        if (tmpValue <= 0 && tmpValue > -16) {
                            rearCrashTimer = 3;
                            setMessage("", "Be careful!", "", 1, 0xff0000);
                            if (carHealth > 0) {
                                carHealth -= loopIndex;
                            }
                            if (carHealth < 0) {
                                carHealth = 0;
                            }
                            if (distance > obstacles[i].distance - 400) {
                                distance += loopIndex * 8;
                                speed += 15;
                            } else {
                                distance -= loopIndex * 8;
                                speed -= loopIndex * 12;
                                if (speed < 5) {
                                    speed = 5;
                                }
                            }
                        }
                    }
                }
            }
            i++;
        }
    }

    private void updateObstacles()
    {
        int i = 0;
        while (i < 10) {
            if (obstacles[i].active) {
                tmpValue = obstacles[i].distance - distance;
                if (tmpValue >= -500 && tmpValue <= 4000) {
                    // Each obstacle advances by its own speed; it is deactivated
                    // once it leaves -500..4000 relative to the car.
                    obstacles[i].distance += obstacles[i].speed;
                } else {
                    obstacles[i].active = false;
                }
            }
            i++;
        }
        // A spawn needs the 20-tick cooldown to run out and the car to be moving.
        if (spawnCooldown > 0) {
            spawnCooldown--;
        }
        if (spawnCooldown > 0) {
            return;
        }
        if (speed == 0) {
            return;
        }
        i = 0;
        while (i < 10) {
            if (obstacles[i].active) {
                i++;
                continue;
            }
            // nextInt includes both bounds, so lanes 0..3 give laneX 16, 38, 60, 82 and speeds
            // 115, 85, 55, 25. The leftmost lane is the fastest.
            tmpValue = game.random.nextInt(0, 3);
            obstacles[i].laneX = 16 + 22 * tmpValue;
            obstacles[i].distance = distance + 3500;
            obstacles[i].speed = 25 + (3 - tmpValue) * 30;
            obstacles[i].imageIndex = game.random.nextInt(0, 7);
            // Lane 0 draws from images 3..5, the only lane where image 4, the refuel obstacle, can
            // appear. Other lanes redraw until the image is not 4.
            if (tmpValue == 0) {
                obstacles[i].imageIndex = game.random.nextInt(3, 5);
            } else {
                while (obstacles[i].imageIndex == 4) {
                    obstacles[i].imageIndex = game.random.nextInt(0, 7);
                }
            }
            // Minimum spacing grows with distance: 1000 at the start, 1020 at distance 10000,
            // capped at 3000. Only once the cap is reached is an obstacle faster than the car
            // placed behind it, at distance - 450 + speed.
            tmpValue = 1000 + distance / 500;
            if (tmpValue > 3000) {
                tmpValue = 3000;
                if (obstacles[i].speed > speed) {
                    obstacles[i].distance = distance - 450 + speed;
                }
            }
            // Only spawn when no active obstacle in the same lane is too close
            spawnBlocked = false;
            int j = 0;
            while (j < 10) {
                if (obstacles[j].active && obstacles[i].laneX == obstacles[j].laneX) {
                    if (obstacles[i].distance - distance > 0) {
                        // A spawn ahead is blocked if a same-lane obstacle is already farther
                        // ahead than the spacing, for example 1500 ahead with spacing 1020. A
                        // spawn behind is blocked by a same-lane obstacle less than 1000 ahead.
                        if (obstacles[j].distance - distance > tmpValue) {
                            spawnBlocked = true;
                        }
                    } else if (obstacles[j].distance - distance < 1000) {
                        spawnBlocked = true;
                    }
                }
                j++;
            }
            if (!spawnBlocked) {
                obstacles[i].active = true;
                spawnCooldown = 20;
                return;
            }
            // Only the first free slot is tried each tick. If it is blocked, the cooldown stays at
            // 0, and the next tick retries with a fresh random lane.
            break;
        }
    }

    private void drawCar()
    {
        currentImage = carImage;
        if (steerDirection < 0) {
            currentImage = carLeftImage;
        }
        if (steerDirection > 0) {
            currentImage = carRightImage;
        }
        // Tilted sprites show only on odd ticks, so the car flickers while steering.
        if (super.ticks % 2 == 0) {
            currentImage = carImage;
        }
        // carScreenX is stored for drawObstacles. drawObstacles runs earlier in render, so it
        // tests against the previous frame's position.
        carScreenX = screenWidth / 2 + steeringOffset / 10;
        tmpX = carScreenX - currentImage.getWidth() / 2;
        tmpY = game.screenHeight - currentImage.getHeight() - 5;
        graphics.drawImage(currentImage, tmpX, tmpY, 20);
        // Crash timers start at 3. The explosion is triggered only on the first of those frames,
        // and each of the three frames costs 1 health and 3 speed while speed is above 10.
        if (frontCrashTimer > 0) {
            if (frontCrashTimer > 2) {
                explosion.explode(tmpX + 2, tmpY + 9);
            }
            if (carHealth > 0) {
                carHealth--;
            }
            frontCrashTimer--;
            if (speed > 10) {
                speed -= 3;
            }
        }
        if (rearCrashTimer > 0) {
            if (rearCrashTimer > 2) {
                explosion.explode(tmpX + carImage.getWidth() - 2, tmpY + 9);
            }
            if (carHealth > 0) {
                carHealth--;
            }
            rearCrashTimer--;
            if (speed > 10) {
                speed -= 3;
            }
        }
        explosion.paint(graphics);
        if (accelerating) {
            graphics.drawImage(exhaustImages[super.ticks % 2], tmpX - 5, tmpY + 13 + 9, 20);
        }
    }

    private void drawLaneMarks()
    {
        tmpY = 0;
        loopIndex = 2;
        // Dashes scroll down one pixel per 20 units of distance and repeat every 14 pixels. The
        // three dashed lines sit at the boundaries between the four traffic lanes.
        stripeOffset = distance / 20 % 14;
        tmpY += stripeOffset;
        loopIndex += stripeOffset;
        do {
            graphics.setColor(0xcccc99);
            graphics.fillRect(centerX - 1, tmpY, 2, 6);
            graphics.fillRect(centerX - 23, tmpY, 2, 6);
            graphics.fillRect(centerX + 21, tmpY, 2, 6);
            tmpY += 15;
            loopIndex += 15;
        } while (tmpY < screenHeight);
    }

    private void drawRoad()
    {
        graphics.setColor(0xcc00);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.fillRect(centerX - 45, 0, 90, screenHeight);
        // Starting one tile above the screen lets the 32-pixel edge and tree tiles scroll in
        // without a gap at the top.
        tmpY = distance / 20 % 32 - 32;
        do {
            graphics.drawImage(roadEdgeLeft, centerX - 45 - 12, tmpY, 20);
            graphics.drawImage(roadEdgeRight, centerX + 45, tmpY, 20);
            graphics.drawImage(treeImage, centerX - 60 - 12, tmpY, 20);
            graphics.drawImage(treeImage, centerX + 60, tmpY, 20);
            tmpY += 32;
        } while (tmpY < screenHeight);
    }

    private void drawPassenger()
    {
        if (carryingPassenger) {
            return;
        }
        // The waiting figure stands on the curb right of the road. It is drawn from 500 units
        // behind to 4000 ahead.
        if (passengerDistance < -500) {
            return;
        }
        if (passengerDistance > 4000) {
            return;
        }
        graphics.drawImage(passengerImage, centerX + 46, screenHeight - passengerDistance / 20 - 2, 20);
    }

    /**
     * Order matters: traffic is drawn over the road and passenger, the car over traffic, and the
     * HUD and message last. graphics is cleared afterwards, so the helpers have no target outside
     * render.
     */
    public final void render(Graphics graphics)
    {
        this.graphics = graphics;
        drawRoad();
        drawLaneMarks();
        drawPassenger();
        drawObstacles();
        drawCar();
        drawHud();
        drawMessage();
        this.graphics = null;
    }

    public final void handleKey(int key)
    {
        switch (key) {
        case GameCanvas.LEFT:
            steerDirection = -1;
            break;
        case GameCanvas.RIGHT:
            steerDirection = 1;
            break;
        case GameCanvas.DOWN:
            brakeOn = true;
            break;
        case GameCanvas.UP:
        case GameCanvas.FIRE:
            accelerating = true;
            break;
        }
    }

    public final void releaseKey(int key)
    {
        // Releasing LEFT or RIGHT does nothing, so a steer started in handleKey runs on to the
        // next stop position. KEY_STAR also ends acceleration.
        switch (key) {
        case GameCanvas.LEFT:
            break;
        case GameCanvas.RIGHT:
            break;
        case GameCanvas.DOWN:
            brakeOn = false;
            break;
        case GameCanvas.UP:
        case GameCanvas.FIRE:
        case GameCanvas.KEY_STAR:
            accelerating = false;
            break;
        }
    }

    public final void update()
    {
        super.update();
        if (introTicks < 10) {
            // Accelerating is what burns fuel below.
            if (carHealth > 0 && accelerating && speed < 140) {
                speed += 3;
            }
            if (brakeOn) {
                speed -= 3;
            }
            // Above 120 the car loses 1 per tick, so with acceleration the net gain is 2 until
            // 140. Steering and a wrecked car each cost 1 more.
            if (speed > 120) {
                speed--;
            }
            if (steerDirection != 0) {
                speed--;
            }
            if (carHealth == 0) {
                speed--;
            }
            if (speed < 0) {
                speed = 0;
            }
            // Passes code 25 to game.handleKey on every tick that the car stands still with no
            // health or no fuel.
            if (speed == 0 && (carHealth == 0 || fuel == 0)) {
                game.handleKey(25);
            }
            distance += speed;
            // The value falls by speed even when no passenger is set. That countdown places the
            // next passenger below.
            if (passengerDistance > -999999) {
                passengerDistance -= speed;
            }
            if (carryingPassenger) {
                if (passengerDistance < 400) {
                    setMessage("", "Please stop!", "", 5, 0xff00ff);
                }
                // Drop-off needs the car at the curb (330), stopped, with under 400 left. The fare
                // is 100 + remaining / 100: 300 left pays 103, an overshoot to -5000 pays 50, and
                // -10000 or beyond pays 0.
                if (steeringOffset == 330 && speed == 0 && passengerDistance < 400) {
                    tmpValue = 100 + passengerDistance / 100;
                    if (tmpValue < 0) {
                        tmpValue = 0;
                    }
                    money += tmpValue;
                    // Speed bonus is (average units per tick - 60) * 3, clamped to 0..100. A 30000
                    // trip over 300 ticks averages 100 and earns 120, capped to 100. A trip
                    // averaging 80 earns 60.
                    speedBonus = (fareDistance / (super.ticks - pickupTick) - 60) * 3;
                    if (speedBonus < 0) {
                        speedBonus = 0;
                    }
                    if (speedBonus > 100) {
                        speedBonus = 100;
                    }
                    money += speedBonus;
                    tmpValue += speedBonus;
                    carryingPassenger = false;
                    // Setting 80 keeps the carry flag off and stays below the 100 pickup minimum,
                    // so the dropped passenger cannot be picked up again. The value keeps falling
                    // until the next passenger is placed.
                    passengerDistance = 80;
                    if (tmpValue == 0) {
                        setMessage("Too far!", "I need to walk back!", "No money!.", 1, 0xff0000);
                    } else if (tmpValue < 50) {
                        setMessage("Rather far!", new StringBuffer().append("Here is ").append(tmpValue).toString(), "for you.", 1, 0xffff00);
                    } else if (tmpValue < 90) {
                        setMessage("Thanks!", new StringBuffer().append("Here is ").append(tmpValue).toString(), "for you.", 1, 0xffff00);
                    } else {
                        setMessage("Right here!", new StringBuffer().append("Take ").append(tmpValue).append(",").toString(), "good job!", 1, 0xffff00);
                    }
                }
            } else {
                // Pickup needs the car stopped at the curb with the passenger 100..799 units
                // ahead. The trip is then 20000..40000 units long, in steps of 200.
                if (steeringOffset == 330 && speed == 0 && passengerDistance >= 100 && passengerDistance < 800) {
                    passengerDistance = -999;
                    carryingPassenger = true;
                    passengerDistance = (200 + 2 * game.random.nextInt(0, 100)) * 100;
                    fareDistance = passengerDistance;
                    pickupTick = super.ticks;
                    setMessage("Hello!", "Let's drive out,", "I'll pay!", 1, 0xccffcc);
                }
                // Once the car is 20000 units past the last marker, a new passenger is placed
                // 10000..20000 ahead. Starting from reset's -999, that takes about 19000 units of
                // driving.
                if (passengerDistance < -19999) {
                    passengerDistance = (100 + game.random.nextInt(0, 100)) * 100;
                    setMessage("", "Passenger ahead!", "", 1, 0xffffff);
                }
            }
            // These messages are set again on every tick while their condition holds, so they stay
            // on screen.
            if (fuel == 0) {
                setMessage("You have run", "out of fuel!", "", 1, 0xff0000);
            }
            if (carHealth == 0) {
                setMessage("Your car is not", "a car anymore!", "", 1, 0xff0000);
                int k = 0;
                while (k < 10) {
                    obstacles[k].active = false;
                    k++;
                }
            }
            // Steering stops when the car crosses the lane positions at 110 or -110
            tmpValue = steerDirection * speed / 4;
            // Movement is speed / 4 tenths of a pixel per tick, e.g. 15 at speed 60. Crossing 110
            // or -110 in the steering direction snaps to that position and stops steering. The
            // clamp below does the same at ±330.
            if (steerDirection > 0) {
                tmpX = 110;
                if (steeringOffset < tmpX && steeringOffset + tmpValue >= tmpX) {
                    steeringOffset = tmpX;
                    steerDirection = 0;
                    tmpValue = 0;
                }
                tmpX = -110;
                if (steeringOffset < tmpX && steeringOffset + tmpValue >= tmpX) {
                    steeringOffset = tmpX;
                    steerDirection = 0;
                    tmpValue = 0;
                }
            }
            if (steerDirection < 0) {
                tmpX = 110;
                if (steeringOffset > tmpX && steeringOffset + tmpValue <= tmpX) {
                    steeringOffset = tmpX;
                    steerDirection = 0;
                    tmpValue = 0;
                }
                tmpX = -110;
                if (steeringOffset > tmpX && steeringOffset + tmpValue <= tmpX) {
                    steeringOffset = tmpX;
                    steerDirection = 0;
                    tmpValue = 0;
                }
            }
            steeringOffset += tmpValue;
            if (steeringOffset > 330) {
                steeringOffset = 330;
                steerDirection = 0;
            }
            if (steeringOffset < -330) {
                steeringOffset = -330;
                steerDirection = 0;
            }
            // elapsedTicks counts only while distance is below 150000.
            if (distance < 150000) {
                elapsedTicks++;
            }
        }
        updateObstacles();
        // Fuel burns 1 per tick while accelerating. At 0 acceleration is cancelled, so the
        // speed-up branch above no longer runs.
        if (accelerating && fuel > 0) {
            fuel--;
        }
        if (fuel == 0) {
            accelerating = false;
        }
        if (introTicks > 0) {
            introTicks--;
        }
        // Beyond 50000 distance, code 17 is passed to game.handleKey on every tick.
        if (distance > 50000) {
            game.handleKey(17);
        }
    }
}
