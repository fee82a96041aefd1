/*
 * Mutable holder of a label, an integer code and a url, each of which can be written through two
 * different setter names.
 */
package com.evtarex.videodownloader.videomaker.model;

public class EditableItem {
    String label;
    int code;
    String url;

    public EditableItem() {
    }

    public String getLabel() {
        return label;
    }

    // No-op: the position is not stored.
    public void setPosition(int position) {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the same field as setCode, so getCode returns whichever of the two ran last.
     */
    public void setId(int id) {
        this.code = id;
    }

    /**
     * Stores the path in label, so getLabel returns it.
     */
    public void setPath(String path) {
        this.label = path;
    }

    /**
     * Stores the name in url, so getUrl returns it.
     */
    public void setName(String name) {
        this.url = name;
    }

    // No-op: the duration is not stored.
    public void setDuration(int duration) {
    }
}
