package me.TallaVan.CustomScoreboard;

/**
 * Estimates server ticks per second from the wall time between two runs, assuming it is scheduled
 * once every 20 ticks.
 */
public class TicksTask implements Runnable {
	private static double lastTicks = 20;
	private long lastTime = System.currentTimeMillis();
	
	public static double getLastTicks(){
		return lastTicks;
	}
	
	public void run(){
		long currentTime = System.currentTimeMillis();
		long difference = currentTime - lastTime;
		lastTime = currentTime;
		
		// 20 ticks in 1000 ms gives 20. For example, 1250 ms gives 16.
		double tps = 20000D / difference;
		// Readings outside 0 to 25 are dropped. That covers the first run, which comes right after
		// the task is made, and any very short gap. The previous value is kept instead.
		if(tps >= 0 && tps < 25){
			lastTicks = tps;
		}
	}
}
