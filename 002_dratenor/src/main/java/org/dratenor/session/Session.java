package org.dratenor.session;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.dratenor.log.LogManager;
import org.dratenor.portal.Portal;

/**
 * Session maintains information about the user, language, accepted terms
 * and the current country or resource filter. It also opens the logging
 * session.
 *
 */
public class Session {

	static Logger logger = Logger.getLogger(Session.class);

	public static final String COOKIE_TERMSACCEPTED = "TermsAccepted";
	public static final String COOKIE_LANGUAGE = "Language";

	public static final int FILTERTYPE_NONE = 0;
	public static final int FILTERTYPE_COUNTRY = 1;
	public static final int FILTERTYPE_RESOURCE = 2;

	private String language = null;
	private LinguisticBundle linguisticBundle = null;
	private boolean termsAccepted = false;
	/**
	 * For all keys below, 0 means not set.
	 */
	private int logSessionKey = 0;
	private int countryKey = 0;
	private int resourceKey = 0;
	private int userKey = 0;

	// booleans so we know when we have to update cookies
	private boolean termsExplicitlySet = false;
	private boolean languageExplicitlySet = false;
	private boolean languageInitialised = false;

	// a single instance may be sufficient
	private static Session defaultSession = null;

	/**
	 * language is still null here, so this first call marks nothing as explicitly set.
	 */
	public Session() throws SessionException {
		setLanguage("En_US");
	}

	public void setLanguage(String language) {

		// note that we only update the cookie value if this is not the
		// first value we have set
		if (this.language != null) {
			// Any later change writes the cookie and stops the cookie lookup.
			languageExplicitlySet = true;
			languageInitialised = true;
		}

		this.language = language;
		linguisticBundle = LinguisticBundle.getLinguisticBundle(this.language);
	}

	public String getLanguage() {
		return language;
	}

	public void setTermsAccepted(boolean termsAccepted) {
		this.termsAccepted = termsAccepted;
		// we must update the cookie value if set explicitly from a form
		this.termsExplicitlySet = true;
	}

	/**
	 * Until terms are accepted, the request cookies are scanned for TermsAccepted by name alone,
	 * ignoring its value. After an explicit set, the cookie is written once and the flag is
	 * cleared.
	 */
	public boolean getTermsAccepted(HttpServletRequest request,
			HttpServletResponse response) {

		// look for terms accepted cookie
		if (!termsAccepted) {
			Cookie cookies[] = request.getCookies();
			for (int i = 0; (!termsAccepted) && (cookies != null)
			&& (i < cookies.length); i++) {
				if (cookies[i].getName().equals(COOKIE_TERMSACCEPTED)) {
					termsAccepted = true;
				}
			}

		} else if (termsExplicitlySet) {
			// only create a cookie when required
			// create/update the terms accepted cookie for one year
			Cookie cookie = new Cookie(COOKIE_TERMSACCEPTED, "1");
			// 31,536,000 seconds, a 365-day year.
			cookie.setMaxAge(60 * 60 * 24 * 365);
			response.addCookie(cookie);
			termsExplicitlySet = false;
		}

		return termsAccepted;
	}

	/**
	 * request and response may be null. The language cookie is read only until the language has
	 * been initialised.
	 */
	public LinguisticBundle getLinguisticBundle(HttpServletRequest request,
			HttpServletResponse response) {

		if (!languageInitialised) {
			// look for language cookie
			if (request != null) {
				Cookie cookies[] = request.getCookies();
				for (int i = 0; (!languageInitialised) && (cookies != null)
				&& (i < cookies.length); i++) {
					Cookie cookie = cookies[i];
					if (cookie.getName().equals(COOKIE_LANGUAGE)) {
						// Setting the language from the cookie marks it as initialised, so
						// scanning stops.
						setLanguage(cookie.getValue());
						// we do not have to write the cookie back out again
						languageExplicitlySet = false;
					}
				}
			}

		} else if (languageExplicitlySet) {
			// only create a cookie if required
			if (response != null) {
				// create/update the language cookie for 5 years
				Cookie cookie = new Cookie(COOKIE_LANGUAGE, language);
				// 157,680,000 seconds, five 365-day years, still within int range.
				cookie.setMaxAge(60 * 60 * 24 * 365 * 5);
				response.addCookie(cookie);
			}
			// Cleared even when response is null, so the cookie is then never written.
			languageExplicitlySet = false;
		}

		return linguisticBundle;
	}

	/**
	 * Get the single default session instance.
	 */
	public static Session getSession() {
		// Null if the static initialiser failed.
		return defaultSession;
	}

	public void setUserKey(int userKey) {
		this.userKey = userKey;
		// The user key is pushed to the log session now only if one is already open. Otherwise
		// getLogSessionKey pushes it when opening the session.
		if (logSessionKey != 0) {
			LogManager.setSessionUserKey(logSessionKey, userKey);
		}
	}

	public int getUserKey() {
		return this.userKey;
	}

	public int getLogSessionKey(ServletRequest request) {
		// Opened lazily, once per Session, with the client address.
		if (logSessionKey == 0) {
			String ip = request.getRemoteAddr();
			this.logSessionKey = LogManager.openSession(ip, false);

			// update the log session with the user key if it has been set
			// previously and we don't have a log session key
			if (userKey != 0) {
				LogManager.setSessionUserKey(logSessionKey, userKey);
			}

		}
		return logSessionKey;
	}


	// set the country key (filter type is derived in getFilterType)
	public void setCountryKey(int countryKey) {
		this.countryKey = countryKey;
	}

	public int getCountryKey() {
		return this.countryKey;
	}

	// set the resource key (filter type is derived in getFilterType)
	public void setResourceKey(int resourceKey) {
		this.resourceKey = resourceKey;
	}

	public int getResourceKey() {
		return this.resourceKey;
	}


	public int getFilterType() {
		// get the type of the current filter; a country key takes
		// precedence over a resource key. Note that filterType is not
		// a property, but is dependent on the keys set.
		int filterType = FILTERTYPE_NONE;
		// A country key takes precedence when both keys are set.
		if (countryKey != 0) {
			filterType = FILTERTYPE_COUNTRY;
		} else if (resourceKey != 0) {
			filterType = FILTERTYPE_RESOURCE;
		}
		return filterType;
	}

	// create the only session now the portal is up and running
	static {
		// Any failure is logged and class loading continues, leaving getSession returning null.
		try {
			Portal.getInstance(); // check handle to portal is up
			defaultSession = new Session();
		} catch (Exception e) {
			logger.error("Could not create default session: " + e);
		}
	}

}
