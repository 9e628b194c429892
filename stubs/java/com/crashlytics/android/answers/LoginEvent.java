/*
 * Stand-in for Answers' LoginEvent, recorded on this device only.
 */
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
}
