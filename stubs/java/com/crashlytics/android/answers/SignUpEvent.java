/*
 * Stand-in for Answers' SignUpEvent, recorded on this device only.
 */
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
}
