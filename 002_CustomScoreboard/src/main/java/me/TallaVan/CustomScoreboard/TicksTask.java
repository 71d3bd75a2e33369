package me.TallaVan.CustomScoreboard;

public class TicksTask implements Runnable {

	/**
	 * Starts at 20 so the TPS line has a value before the first measurement.
	 */
	private static double lastTicks = 20;
	private long lastTime = System.currentTimeMillis();

	public static double getLastTicks() {
		return lastTicks;
	}

	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		long difference = currentTime - lastTime;
		lastTime = currentTime;

		// Converts milliseconds per 20 ticks into ticks per second; 1000 ms gives 20, 1250 ms
		// gives 16. It runs every 20 ticks.
		double tps = 20000.0 / difference;

		// Readings of 25 or more, such as the huge value from the first run right after the task
		// is made, keep the previous value.
		if (tps >= 0 && tps < 25) {
			lastTicks = tps;
		}
	}
}
