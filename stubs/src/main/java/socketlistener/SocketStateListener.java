package socketlistener;

/** Stand-in of the Scarlet 0.2 socket engine, which no registry serves (0.1.x only): told of each connection event of the socket. */
public interface SocketStateListener<T> {
    void onSateChange(T state);
}
