package com.dorronex.xblerge.bean;

/**
 * One storage volume: drive is its mount path, path the app folder on it, sizes in MB.
 */
public class StorageBean {

    private String drive;
    private String path;
    private float driveTotalMB;
    private float driveAvailableMB;

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDriveTotalMB(float driveTotalMB) {
        this.driveTotalMB = driveTotalMB;
    }

    public float getDriveAvailableMB() {
        return driveAvailableMB;
    }

    public void setDriveAvailableMB(float driveAvailableMB) {
        this.driveAvailableMB = driveAvailableMB;
    }

}
