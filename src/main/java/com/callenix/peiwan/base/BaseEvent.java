package com.callenix.peiwan.base;

/**
 * Base of the EventBus events and socket data objects the app passes around.
 */
public class BaseEvent {
}
