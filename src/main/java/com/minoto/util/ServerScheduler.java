/*
 * Queues Runnables with a due tick and runs them at the end of a later server tick. runLater and
 * the tick handler share TASKS and currentTick under the class lock, and the actions themselves
 * run outside that lock.
 */
package com.minoto.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs tasks a number of server ticks later, on the server thread.
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class ServerScheduler {

    private record Task(int dueTick, Runnable action) {}

    private static final List<Task> TASKS = new ArrayList<>();
    private static int currentTick = 0;

    public static synchronized void runLater(int ticks, Runnable action) {
        // The due tick is relative. For example, runLater(20, a) at tick 100 is due at 120, and a
        // count of 0 or less runs at the next tick's end.
        TASKS.add(new Task(currentTick + ticks, action));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        List<Task> due = new ArrayList<>();
        synchronized (ServerScheduler.class) {
            currentTick++;
            // due.add always returns true, so each due task is both removed and collected in one
            // pass.
            TASKS.removeIf(task -> task.dueTick() <= currentTick && due.add(task));
        }
        // Actions run after the lock is released. A task scheduled by one of them goes into TASKS
        // and runs on a later tick, not in this pass.
        due.forEach(task -> task.action().run());
    }
}
