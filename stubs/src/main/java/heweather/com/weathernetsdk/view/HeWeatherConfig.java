// Stand-in for the HeWeather SDK's HeWeatherConfig (not served by any registry; an outside service): only the members this app calls.
package heweather.com.weathernetsdk.view;

/** Keeps the key and location handed over at start-up; nothing is ever fetched with them. */
public class HeWeatherConfig {

    private static String key;
    private static String location;

    private HeWeatherConfig() {
    }

    public static void init(String key, String location) {
        HeWeatherConfig.key = key;
        HeWeatherConfig.location = location;
    }
}
