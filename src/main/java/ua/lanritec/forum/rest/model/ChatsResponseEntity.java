/*
 * Gives ChatsResponse a second type name with no added fields or behavior.
 */
package ua.lanritec.forum.rest.model;

public class ChatsResponseEntity extends ChatsResponse {
}
