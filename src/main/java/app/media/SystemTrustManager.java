/*
 * Accepts or rejects certificate chains exactly as the platform's default X509 trust manager does,
 * forwarding both client and server chains unchanged. The class keeps no state, so every check
 * looks the delegate up again and nothing is cached between calls.
 */
package app.media;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 委托系统默认信任管理器校验证书
 */
public final class SystemTrustManager implements X509TrustManager {
	/**
	 * Every check delegates to the platform default X509 trust manager, so any chain that manager
	 * rejects throws CertificateException here too.
	 */
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkClientTrusted(chain, authType);
	}
	
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkServerTrusted(chain, authType);
	}
	
	/**
	 * Returns an empty issuer list rather than the issuers of the delegate.
	 */
	@Override
	public final X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }

	/**
	 * Builds a new factory from the default keystore on every call. Setup failures surface as
	 * CertificateException.
	 */
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager among the factory's managers is used and any others are
			// ignored.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Covers NoSuchAlgorithmException and KeyStoreException from the lookup, so both check
			// methods keep their declared throws clause.
			throw new CertificateException(e);
		}
		// Reached only when setup succeeded but no manager was X509, which is reported as a
		// certificate failure rather than returning null.
		throw new CertificateException("No system X509TrustManager available");
	}
}
