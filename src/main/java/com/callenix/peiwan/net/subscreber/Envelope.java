package com.callenix.peiwan.net.subscreber;

/**
 * The backend's envelope codes: 1 is success, anything else an error with the message in "msg".
 */
final class Envelope {
    static final int SUCCESS = 1;

    private Envelope() {
    }
}
