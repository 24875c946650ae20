package connection;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): the state a socket lifecycle is in. */
public enum ConnectionState {
    Started, Closed
}
