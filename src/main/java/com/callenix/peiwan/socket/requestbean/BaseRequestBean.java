package com.callenix.peiwan.socket.requestbean;

import java.io.Serializable;

/**
 * Base of the "data" part of a socket request (see BaseSocketRequest). Subclass fields are the
 * JSON keys Gson writes.
 */
public class BaseRequestBean implements Serializable {
}
