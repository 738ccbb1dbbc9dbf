/*
 * Two independent atomic counters each return 1, 2, 3 and so on per process, with no duplicates
 * under concurrent calls.
 */
package com.belnolia.msipil.fbase;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationID {
    private final static AtomicInteger small=new AtomicInteger(0);
    private final static AtomicInteger big=new AtomicInteger(0);

    public static int getSmallID(){return small.incrementAndGet();}

    public static int getBigID() {return big.incrementAndGet();}
}
