/*
 * Read-only holder for one media file's bit rate, delivery method, size, id, MIME type and URI. No
 * setter or constructor argument writes these fields, so they keep Java defaults (0 or null)
 * unless they are written by reflection, for example through ReflectHelper.
 */
package se.pridenex.kit.model;

public final class MediaFile
{
    public static final String DELIVERY_METHOD_PROGRESSIVE = "progressive";
    public static final String DELIVERY_METHOD_STREAMING = "streaming";
    private double bitRate;
    private String deliveryMethod;
    private double height;
    private String id;
    private String mimeType;
    private String uri;
    private double width;

    public double getBitRate()
    {
        return bitRate;
    }

    public String getDeliveryMethod()
    {
        return deliveryMethod;
    }

    public double getHeight()
    {
        return height;
    }

    public String getId()
    {
        return id;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public String getUri()
    {
        return uri;
    }

    public double getWidth()
    {
        return width;
    }

    public MediaFile()
    {
    }
}
