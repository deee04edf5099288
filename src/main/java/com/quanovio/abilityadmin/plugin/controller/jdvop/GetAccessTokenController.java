/*
 * Logs a user into an OAuth2 token server for a client and exposes the redirect callback that
 * trades an authorization code for tokens. getAccessToken builds an authorize URL with the client
 * id as both app_key and state, the URL-encoded user name and an RSA-encrypted MD5 of the
 * password. It sends the URL as a GET through HttpClientService and maps the JSON reply into a
 * RefreshTokenRspBO. callbackToken receives code and state, calls the access_token endpoint with
 * the app secret and returns the parsed JSON as a map. tokenUri defaults to empty, so it must be
 * configured for either call to reach a server.
 */
package com.quanovio.abilityadmin.plugin.controller.jdvop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quanovio.abilityadmin.plugin.model.bo.RefreshTokenReqBo;
import com.quanovio.plugin.model.bo.rsp.RefreshTokenRspBO;
import com.quanovio.portalcommon.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.methods.HttpGet;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/jd/vopSdk")
public class GetAccessTokenController {

    public static final String UTF_8 = "utf-8";
    @Value("${jdvop.sdk.tokenUri:}")
    private String tokenUri;

    @Value("${jdvop.sdk.appSecret:}")
    private String appSecret;

    /**
     * The default points to the /jd/vopSdk/noauth/callbackToken path on localhost, the same
     * sub-path callbackToken is mapped to, and it is sent URL-encoded as redirect_uri.
     */
    @Value("${jdvop.sdk.redirectUri:http://127.0.0.1:8080/jd/vopSdk/noauth/callbackToken}")
    private String redirectUri;

    @Value("${jdvop.sdk.privateRsaKey:}")
    private String privateRsaKey;
    
    /**
     * Reused by callbackToken so that fastjson parses the reply into a typed Map<String, Object>.
     */
    private static final TypeReference<Map<String, Object>> MAP_TYPE = new TypeReference<Map<String, Object>>() {
    };
    
    @Resource
    private HttpClientService httpClientService;

    @PostMapping("/noauth/getAccessToken")
    public RefreshTokenRspBO getAccessToken(@RequestBody RefreshTokenReqBo refreshTokenReqBo) throws Throwable {
        // The client id goes to the token server as state, which it hands back to the callback.
        String appKey = refreshTokenReqBo.getClientId();
        String redirectUriEncode = URLEncoder.encode(redirectUri, UTF_8);
        // userName must be non-null, because URLEncoder.encode is called on it directly, while
        // appKey goes through encodeParam.
        String usernameEncode = URLEncoder.encode(refreshTokenReqBo.getUserName(), UTF_8);

        // 通过私钥加密md5后的密码
        String md5Pwd = DigestUtils.md5Hex(refreshTokenReqBo.getUserPassword());
        // The 32-character hex MD5 digest is encrypted with privateRsaKey, and the result is
        // URL-encoded next before it goes into the query string.
        String pwdEncode = RsaCoderUtils.encryptByPrivateKey(md5Pwd, privateRsaKey);
        pwdEncode = URLEncoder.encode(pwdEncode, UTF_8);

        String getCodeUrl = tokenUri + "/oauth2/authorizeForVOP?app_key=" + encodeParam(appKey)+ "&redirect_uri=" + redirectUriEncode + "&username=" + usernameEncode + "&password=" + pwdEncode + "&response_type=code&scope=snsapi_base&state=" + encodeParam(appKey);
        HttpGet httpGet = new HttpGet(getCodeUrl);
        String entity = httpClientService.httpGet(httpGet);
        JSONObject responseKv = JSON.parseObject(entity);
        RefreshTokenRspBO rspBO =new RefreshTokenRspBO();
        // Success depends only on whether the reply has an access_token key. On failure resultCode
        // stays unset, and the body below is still filled with null tokens.
        boolean ok = responseKv.getString("access_token") != null;
        rspBO.setSuccess(ok);
        if (ok) {
            rspBO.setResultCode("0000");
            rspBO.setResultMessage("true");
        } else {
            rspBO.setResultMessage("false");
        }
        RefreshTokenRspBO.TokenRspBO body = new RefreshTokenRspBO.TokenRspBO();
        // Expiry is fixed at 86400 seconds, which is one day, and is not taken from the reply;
        // time records when this response was built.
        body.setExpires_in(86400L);
        body.setAccess_token(responseKv.getString("access_token"));
        body.setRefresh_token(responseKv.getString("refresh_token"));
        body.setTime(DateUtil.getCurrentDateTime());
        rspBO.setResult(body);
        return rspBO;
    }

    @GetMapping("/noauth/callbackToken")
    public Map<String, Object> callbackToken(@RequestParam(value = "code") String code, @RequestParam(value = "state") String appKey){
        // appSecret is appended as configured, without encodeParam, while appKey and code are both
        // encoded.
        String url = tokenUri + "/oauth2/access_token?app_key=" + encodeParam(appKey)+ "&app_secret=" +appSecret+"&code=" + encodeParam(code) +"&grant_type=authorization_code";
        HttpGet httpGet = new HttpGet(url);
        String entity = httpClientService.httpGet(httpGet);
        return JSON.parseObject(entity, MAP_TYPE);
    }

    /**
     * String.valueOf turns a null value into the text "null", so a missing parameter is sent as
     * that word instead of throwing. The checked exception is rethrown unchecked because every JVM
     * supports UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


}
