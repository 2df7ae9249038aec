/*
 * Holds only static fields; the private constructor keeps it from being instantiated.
 */
package com.rentedex.api;

import java.util.Calendar;

/**
 * Constants of the RenteDex API.
 */
class Const {
    /** Date given for a packed date that cannot be read: 2016-01-01 00:00 UTC. */
    static final Calendar DefaultCalendar = Helper.utcDateTime(2016, 1, 1, 0, 0, 0);

    private Const() {
    }
}
