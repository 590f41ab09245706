// Stand-in for the ads SDK's mediation adapter provider.
package adsinit;

public final class AdapterProvider {
}
