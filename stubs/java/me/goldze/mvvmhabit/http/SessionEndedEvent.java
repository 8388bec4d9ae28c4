/*
 * Stand-in for the MVVMHabit library's session-ended event (no registry serves the library):
 * posted on RxBus when the backend refuses the token.
 */
package me.goldze.mvvmhabit.http;

public class SessionEndedEvent {
}
