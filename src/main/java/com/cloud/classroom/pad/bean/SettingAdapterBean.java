/*
 * Describes one row of a settings list: its text, an int icon value, the lable flag, whether to
 * show a right arrow, and the row's position.
 */
package com.cloud.classroom.pad.bean;

public class SettingAdapterBean{


    /**图标*/
    private int icon;
    /**内容*/
    private String name;
    private boolean lable;
    /** 是否显示右侧箭头*/
    private boolean arrow;
    
    private int position;

    



	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isArrow() {
		return arrow;
	}

	public void setArrow(boolean arrow) {
		this.arrow = arrow;
	}

	/**
	 * Leaves position at 0, so rows built this way share position 0 unless setPosition is called.
	 */
	public SettingAdapterBean(String name, int icon,boolean lable,boolean arrow) {
        this.icon = icon;
        this.name = name;
        this.lable = lable;
        this.arrow = arrow;
    }

    public SettingAdapterBean(String name, int icon,boolean lable,boolean arrow,int position) {
        this.icon = icon;
        this.name = name;
        this.lable = lable;
        this.arrow = arrow;
        this.position = position;
    }
    /**
     * Without an arrow argument the arrow is shown; to hide it, use a constructor that takes
     * arrow.
     */
    public SettingAdapterBean(String name, int icon,boolean lable,int position) {
        this.icon = icon;
        this.name = name;
        this.lable = lable;
        this.arrow = true;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isLable() {
        return lable;
    }

    public void setLable(boolean lable) {
        this.lable = lable;
    }
}
