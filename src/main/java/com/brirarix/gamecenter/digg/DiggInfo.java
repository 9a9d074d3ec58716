/*
 * Serializable record of one fetched JSON response, passed between activities as an Intent extra
 * under "digg".
 */
package com.brirarix.gamecenter.digg;

import java.io.Serializable;

public class DiggInfo implements Serializable {
    private static final long serialVersionUID = 12457655662L;


    public String digg;
    /**
     * Minimum gap in milliseconds between automatic promotion displays.
     */
    public long diggTime;
    public String gamePackage;
    public String gamePictureUrl;
    public String updateUrl;
    public boolean isForce;
    public String updateDesc;
}
