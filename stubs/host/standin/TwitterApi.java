// Stand-in for Twitter's API (it can't be reached here): an OkHttp MockWebServer that issues
// app-only bearer tokens for one key and secret, and searches the tweets of its own data file.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class TwitterApi extends Dispatcher {
    private final Gson gson = new Gson();
    private final String basicCredentials;
    private final List<Map<String, String>> tweets;
    private final Set<String> issuedTokens = Collections.synchronizedSet(new HashSet<>());

    private TwitterApi(String consumerKey, String consumerSecret, Path tweetsFile) throws IOException {
        // Key and secret are joined without URL-encoding them first, as Twitter's token endpoint
        // expects.
        basicCredentials = "Basic " + Base64.getEncoder().encodeToString((consumerKey + ":" + consumerSecret).getBytes(StandardCharsets.UTF_8));
        tweets = gson.fromJson(new String(Files.readAllBytes(tweetsFile), StandardCharsets.UTF_8), new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * Serves on 127.0.0.1, so no name lookup is needed to reach it.
     */
    public static MockWebServer start(String consumerKey, String consumerSecret, Path tweetsFile) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new TwitterApi(consumerKey, consumerSecret, tweetsFile));
        server.start(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0);
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if ("POST".equals(request.getMethod()) && url.encodedPath().equals("/oauth2/token")) {
            return token(request);
        }
        if ("GET".equals(request.getMethod()) && url.encodedPath().equals("/1.1/search/tweets.json")) {
            return search(request, url);
        }
        return error(404, 34, "Sorry, that page does not exist.");
    }

    private MockResponse token(RecordedRequest request) {
        String form = request.getBody().readUtf8();
        if (!basicCredentials.equals(request.getHeader("Authorization")) || !form.equals("grant_type=client_credentials")) {
            return error(403, 99, "Unable to verify your credentials");
        }
        // A new token is issued per request, where Twitter returns the app's existing bearer token
        // on repeated requests.
        String token = UUID.randomUUID().toString();
        issuedTokens.add(token);
        return json(200, "{\"token_type\":\"bearer\",\"access_token\":\"" + token + "\"}");
    }

    private MockResponse search(RecordedRequest request, HttpUrl url) {
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !issuedTokens.contains(authorization.substring(7))) {
            return error(401, 89, "Invalid or expired token.");
        }
        // The query is matched as a case-insensitive substring of the text, with no search
        // operators; a missing q matches every tweet, where Twitter rejects the search.
        String query = url.queryParameter("q") == null ? "" : url.queryParameter("q").toLowerCase();
        // There is no upper bound on count, where Twitter caps it at 100.
        int count = url.queryParameter("count") == null ? 15 : Integer.parseInt(url.queryParameter("count"));
        List<Map<String, String>> statuses = new ArrayList<>();
        for (Map<String, String> tweet : tweets) {
            if (statuses.size() < count && tweet.get("text").toLowerCase().contains(query)) {
                statuses.add(tweet);
            }
        }
        return json(200, gson.toJson(Collections.singletonMap("statuses", statuses)));
    }

    private MockResponse error(int status, int code, String message) {
        return json(status, "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}");
    }

    private MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json;charset=utf-8").setBody(body);
    }
}
