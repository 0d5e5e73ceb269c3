/*
 * Holds tab data in one of three shapes, chosen by constructor: an activity selector int, a title
 * with a colour string, or a list of nested TabLayoutTitle entries.
 */
package com.evvatix.mihaibao.model.Common;

import java.util.ArrayList;

public class TabLayoutTitle {
    private int whichActivity;
    private String title;
    private String color;
    /**
     * Starts empty, so an object built with the int or title constructor still returns a non-null
     * list from getTabLayoutTitles; the list constructor and the setter replace it with the
     * caller's list as passed.
     */
    private ArrayList<TabLayoutTitle> titles = new ArrayList<>();


    public TabLayoutTitle(int whichActivity) {
        this.whichActivity = whichActivity;
    }

    public TabLayoutTitle(String title, String color) {
        this.title = title;
        this.color = color;
    }

    public TabLayoutTitle(ArrayList<TabLayoutTitle> titles) {
        this.titles = titles;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ArrayList<TabLayoutTitle> getTabLayoutTitles() {
        return titles;
    }

    public void setTabLayoutTitles(ArrayList<TabLayoutTitle> titles) {
        this.titles = titles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWhichActivity() {
        return whichActivity;
    }

    public void setWhichActivity(int whichActivity) {
        this.whichActivity = whichActivity;
    }
}
