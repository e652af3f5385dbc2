package com.quarorio.splashit.models;

/**
 * Menu entry made of a label and an icon, which is a drawable resource id in
 * Const.getEditMenuList.
 */
public class MenuItem {
    private String MenuName;
    private Integer MenuIcon;

    public MenuItem(String menuName, Integer menuIcon) {
        this.MenuName = menuName;
        this.MenuIcon = menuIcon;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public Integer getMenuIcon() {
        return MenuIcon;
    }

    public void setMenuIcon(Integer menuIcon) {
        MenuIcon = menuIcon;
    }
}
