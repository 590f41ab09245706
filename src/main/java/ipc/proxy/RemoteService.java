package ipc.proxy;

/**
 * The remote service interface: ServiceStub answers it, RemoteServiceProxy calls it.
 */
public interface RemoteService {
}
