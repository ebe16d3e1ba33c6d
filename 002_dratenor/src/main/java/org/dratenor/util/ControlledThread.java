package org.dratenor.util;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Permits termination of a ControlledThread.
 */

public class ControlledThread extends Thread
{
    static Logger logger = Logger.getLogger(ControlledThread.class);

    /**
     * There are three rings, indexed by RING_0 to RING_2. shutdownThreads stops them from 2 down
     * to 0, so ring 0 threads outlive all others.
     */
    private static ArrayList rings[] = null;
    static
    {
	rings = new ArrayList[3];
	rings[0] = new ArrayList(); // database threads that remain active during data import ring
	rings[1] = new ArrayList(); // ring 1 normally not used
	rings[2] = new ArrayList(); // all other ControlledThreads
    }

    public static void shutdownThreads()
    {
        for (int i = 2; i >= 0; i--)
	    {
		logger.info("Shutting down ring " + i);
	        shutdownRing(i);
	    }

	logger.info("Threads shut down");
    }

    /**
     * Signals every thread in the ring, then checks once a second and drops ended threads from the
     * list. Returns only once every thread in the ring has ended.
     */
    public static void shutdownRing(int ring)
    {
	// signal all threads in ring to terminate
	ArrayList ringList = rings[ring];

        for (int i = 0; i < ringList.size(); i++)
        {
            ControlledThread ct = (ControlledThread)ringList.get(i);
            ct.terminate();
        }

        // check termination of all threads, removing them from
        // ringList as they terminate
        int waitCycles = 0;
        do
        {
            waitCycles = 0;
   
            // Walks backward so that remove(i) never shifts an entry not yet checked.
            for (int i = ringList.size() - 1; i >= 0; i--)
            {
                ControlledThread ct = (ControlledThread)ringList.get(i);
                if (ct.isAlive())
                    waitCycles++;
                else
                    ringList.remove(i);
            }

            if (waitCycles > 0)
            {
                logger.info("Waiting for " + waitCycles + 
			    " threads to terminate in ring " + ring);
                try
                {
                    currentThread().sleep(1000);
                }
                catch (Exception e)
                {}
            }
        }
        while (waitCycles > 0);
    }


    private int assignedRing = 0;

    protected boolean terminate = false;

    private ControlledThread()
    {}

    /** Ring 0 database threads that remain connected during data final data import. */
    public static final int RING_0 = 0;

    /** Ring 1 normally not used.  */
    public static final int RING_1 = 1;

    /** RING_2 including timed thread that can normally be interrupted. */
    public static final int RING_2 = 2;


    public ControlledThread(int ring)
    {
	// A ring outside 0 to 2 leaves the thread unregistered, so shutdown never signals it.
	if ((ring >= 0) && (ring < rings.length))
	    rings[ring].add(this);

	this.assignedRing = ring;
    }

    /**
     * Wakes one thread waiting on this object's monitor, so a run() blocked in wait() sees the
     * flag at once. Subclasses must check terminate themselves.
     */
    public synchronized void terminate()
    {
        terminate = true;
        notify();
    }

    protected void threadTerminated()
    {
        rings[assignedRing].remove(this);
    }
}
