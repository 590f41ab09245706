// Stand-in for the ads SDK's request configuration naming test devices.
package banner;

import java.util.List;

public final class TestDeviceConfig {

    public final List<String> testDeviceIds;

    public TestDeviceConfig(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
