/*
 * RenteDex.setState sends each state to the handler as a message whose what is its ordinal, so NA
 * is 0 and Connected is 6; inserting or reordering constants changes those numbers.
 */
package com.rentedex.api;

/**
 * States and events of the RenteDex adapter link, in RenteDex.ConnectionState. The order is
 * part of the API: callers map states by ordinal.
 */
public enum ConnectionStates {
    NA,
    NotConnected,
    Discovering,
    AdapterFound,
    Connecting,
    Pairing,
    Connected,
    Disconnected,
    NotReconnected,
    Authenticating,
    Authenticated,
    Reconnecting,
    Reconnected,
    DataChanged,
    NotAuthenticated,
    AdapterMessage,
    Notification,
    SystemError,
    AdapterTimeout,
    CommTimeout,
    ConnectTimeout,
    J1939Starting,
    J1708Restarting,
    ELDConnecting,
    ELDDisconnected,
    ELDConnected,
    Disconnecting,
    CANFilterFull
}
