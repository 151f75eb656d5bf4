/*
 * Holds the fields of one family group. Of its eight fields, only hxId, groupId and hxGroupId have
 * getters and setters here; the other five are set only through the full constructor.
 */
package com.telvato.model.track;

/** One row of the family table: the user's family group, its number and its IM group id. */
public final class FamilyGroup {
    int id;
    String hxId;
    String groupId;
    String name;
    String hxGroupId;
    String description;
    String imgPath;
    String imgUrl;

    /**
     * Leaves every field at its default: 0 for id and null for each string.
     */
    public FamilyGroup() {
    }

    public FamilyGroup(int id, String hxId, String groupId, String name, String hxGroupId,
            String description, String imgPath, String imgUrl) {
        this.id = id;
        this.hxId = hxId;
        this.groupId = groupId;
        this.name = name;
        this.hxGroupId = hxGroupId;
        this.description = description;
        this.imgPath = imgPath;
        this.imgUrl = imgUrl;
    }

    public final String getHxId() {
        return this.hxId;
    }

    public final void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final String getHxGroupId() {
        return this.hxGroupId;
    }

    public final void setHxGroupId(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }
}
