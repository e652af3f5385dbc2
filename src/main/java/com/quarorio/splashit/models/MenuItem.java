/*
 * Pairs a menu label with an icon; Const.getEditMenuList fills the icon with drawable resource
 * ids. The icon is a boxed Integer, so it can be null.
 */
package com.quarorio.splashit.models;

public class MenuItem {
    private String menuName;
    private Integer menuIcon;

    public MenuItem(String menuName, Integer menuIcon) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Integer getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(Integer menuIcon) {
        this.menuIcon = menuIcon;
    }
}
