/*
 * Fixed integer codes for row kinds, compared against adapter view types.
 */
package ua.lanritec.forum.adapters;

public enum ItemType {
	TOPIC(0),
	FORUM(1),
	BOTTOM_SPACE(2);

	private final int value;
	private ItemType(int value){
		this.value=value;
	}
	public int getValue(){
		return value;
	}
}
