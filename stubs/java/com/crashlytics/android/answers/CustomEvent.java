/*
 * Stand-in for Answers' CustomEvent: a named event with attributes, recorded on this device only.
 */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String name) {
        attributes.put("name", name);
    }
}
