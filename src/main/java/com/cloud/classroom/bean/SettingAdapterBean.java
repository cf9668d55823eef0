/*
 * Describes one row of a settings list: a display name, an icon resource id, a label flag, an
 * arrow flag and an optional position. The three constructors differ only in defaults. Position
 * stays 0 when it is not passed, and the four-argument form that takes a position always sets
 * arrow to true.
 */
package com.cloud.classroom.bean;

public class SettingAdapterBean {
	
	private int icon;
	private String name;
	private boolean lable;
	private boolean arrow; 
	private int position;
	
	public SettingAdapterBean(String name, int icon, boolean lable,
			boolean arrow) {
		super();
		this.icon = icon;
		this.name = name;
		this.lable = lable;
		this.arrow = arrow;
	}
	
	

	public SettingAdapterBean(String name, int icon, boolean lable,
			boolean arrow, int position) {
		super();
		this.icon = icon;
		this.name = name;
		this.lable = lable;
		this.arrow = arrow;
		this.position = position;
	}



	public SettingAdapterBean(String name, int icon,
			boolean lable, int position) {
		super();
		this.icon = icon;
		this.name = name;
		this.lable = lable;
		this.arrow = true;
		this.position = position;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public boolean isArrow() {
		return arrow;
	}

	public boolean isLable() {
		return lable;
	}

	public void setArrow(boolean arrow) {
		this.arrow = arrow;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLable(boolean lable) {
		this.lable = lable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	

}
