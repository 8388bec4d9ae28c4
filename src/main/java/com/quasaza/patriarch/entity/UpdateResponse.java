package com.quasaza.patriarch.entity;

/** The backend's latest version record. */
public class UpdateResponse {
    public String download_url;
    /**
     * version_code is the integer build number; version_name is only display text.
     */
    public int version_code;
    public String version_name;
    public boolean force_update;
    public String update_log;
}
