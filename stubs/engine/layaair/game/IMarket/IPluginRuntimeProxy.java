// Stands in for the LayaAir engine class layaair.game.IMarket.IPluginRuntimeProxy (only what the GameEngine stand-in asks).
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);
}
