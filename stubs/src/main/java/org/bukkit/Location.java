/* Stand-in for the Bukkit API. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;

/**
 * Has no world, yaw or pitch, unlike Bukkit's Location.
 */
public class Location {
    private double x;
    private double y;
    private double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public Block getBlock() {
        List<Integer> position = List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        return Bukkit.blocks.computeIfAbsent(position, key -> new Block());
    }

    @Override
    public Location clone() {
        return new Location(x, y, z);
    }
}
