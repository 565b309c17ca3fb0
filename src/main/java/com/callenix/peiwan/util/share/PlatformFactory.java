package com.callenix.peiwan.util.share;

/**
 * Picks the share handler of a platform (one of the {@link Platform} constants), wrapped in a
 * {@link PlatformDecorator} so the share is counted.
 */
public class PlatformFactory {

    private PlatformFactory() {
    }

    /**
     * @throws IllegalArgumentException for a platform shared elsewhere (the in-app friends list)
     *                                  or unknown
     */
    public static PlatformDecorator getPlatformDecorator(int platform) {
        switch (platform) {
            case Platform.QQ_FRIENDS:
            case Platform.QZONE:
                return new PlatformDecorator(new QQPlatform());
            case Platform.WECHAT_FRIENDS:
            case Platform.WECHAT_CIRCLE:
                return new PlatformDecorator(new WeChatShare());
            default:
                throw new IllegalArgumentException("no share handler for platform " + platform);
        }
    }
}
