package com.eltaren.activities.helpers;

public class PhoneContact implements Comparable<PhoneContact> {
	private Boolean inEltaren;
	private Boolean isFriend;
	private int id;
	private String phoneOrLogin;
	private String name;
	private String picture;
	private Boolean isSelected;
	
	public PhoneContact() {
		inEltaren = false;
		isFriend = false;
		isSelected = false;
	}

	public void setInEltaren(Boolean inEltaren) {
		this.inEltaren = inEltaren;
	}

	public void setIsFriend(Boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhoneOrLogin(String phoneOrLogin) {
		this.phoneOrLogin = phoneOrLogin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Boolean getInEltaren() {
		return inEltaren;
	}

	public Boolean getIsFriend() {
		return isFriend;
	}

	public int getId() {
		return id;
	}

	public String getPhoneOrLogin() {
		return phoneOrLogin;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}
	
	/*
	 * Comparable interface, sort by 'inEltaren'
	 * then by name
	 */
	@Override
	public int compareTo(PhoneContact another) {
		int result = 0;
		
		// A null flag ends in result 0, so that pair compares as equal. When the flags
		// match, a null name sorts ahead of any non-null name.
		try {
			// Boolean ordering puts false before true, so contacts not in Eltaren sort ahead of
			// members.
			result = this.getInEltaren().compareTo(another.getInEltaren());
			
			if (result == 0) {
				// Lower-casing uses the default locale and makes "alice" and "Alice" compare
				// equal.
				String meDisplayName = this.getName() == null ? null : this.getName().toLowerCase();
				String otherDisplayName = another.getName() == null ? null : another.getName().toLowerCase();
				if (meDisplayName == null || otherDisplayName == null) {
					result = (meDisplayName == null ? 0 : 1) - (otherDisplayName == null ? 0 : 1);
				} else {
					result = meDisplayName.compareTo(otherDisplayName);
				}
			}
		}
		catch (NullPointerException ex) {
			// Nothing to do
		}

		return result;
	}
}
