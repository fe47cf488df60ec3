/*
 * Mutable holder for one track, filled field by field through setters with no checks, so any field
 * not set stays null or zero.
 */
package com.landaren.headphone.model;

/**
 * One audio track from the media store: texts, size in bytes and duration in ms.
 */
public class MusicBean {
    private String title;
    private String name;
    private String singer;
    private String album;
    private String url;
    /**
     * Stays 0 until setSize is called, and the same holds for time.
     */
    private long size;
    private long time;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
