/*
 * Permission names for cloud-to-device and ADM message delivery, each prefixed with the app's
 * package name.
 */
package tv.accedo.mediaprima;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="my.com.tonton.tv.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE="my.com.tonton.tv.permission.RECEIVE_ADM_MESSAGE";
    }
}
