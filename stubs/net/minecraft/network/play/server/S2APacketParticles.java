// Stand-in for Minecraft's particles packet.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class S2APacketParticles extends Packet {

    private final String particleName;
    private final float x;
    private final float y;
    private final float z;
    private final float offsetX;
    private final float offsetY;
    private final float offsetZ;
    private final float speed;
    private final int count;

    public S2APacketParticles(String particleName, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.particleName = particleName;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }

    @Override
    public String toString() {
        // Minecraft sends these fields to the client, which draws the particles; this stub only
        // turns them into a line of text.
        return String.format("(particles) %d %s around %.1f %.1f %.1f, spread %.1f %.1f %.1f, speed %.1f",
                count, particleName, x, y, z, offsetX, offsetY, offsetZ, speed);
    }
}
