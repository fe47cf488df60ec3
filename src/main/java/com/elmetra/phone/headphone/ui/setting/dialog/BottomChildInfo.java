package com.elmetra.phone.headphone.ui.setting.dialog;

/**
 * One choice of a bottom list dialog: its title, optional subtitle, the value sent to the
 * headphone when it is picked, and whether it is selected.
 */
public class BottomChildInfo {
    private String title;
    private String subTitle;
    private int commandValue;
    private boolean selected;

    public BottomChildInfo() {
    }

    public BottomChildInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCommandValue() {
        return commandValue;
    }

    public void setCommandValue(int commandValue) {
        this.commandValue = commandValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
