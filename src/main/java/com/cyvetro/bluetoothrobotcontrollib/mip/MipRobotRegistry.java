/*
 * Keeps one process-wide list of connected MipRobot objects behind a single instance. add and
 * remove lock that instance, and add skips a robot already present, so the list holds no
 * duplicates by equals.
 */
package com.cyvetro.bluetoothrobotcontrollib.mip;

import java.util.ArrayList;
import java.util.List;

// The robots connected now
public class MipRobotRegistry {
    private static final MipRobotRegistry instance = new MipRobotRegistry();

    private final List<MipRobot> connectedRobots = new ArrayList<MipRobot>();

    public static MipRobotRegistry getInstance() {
        return instance;
    }

    public synchronized void addConnectedRobot(MipRobot robot) {
        if (!connectedRobots.contains(robot)) {
            connectedRobots.add(robot);
        }
    }

    public synchronized void removeConnectedRobot(MipRobot robot) {
        connectedRobots.remove(robot);
    }
}
