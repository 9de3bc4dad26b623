/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's activity part,
 * working on the seed data's sections.
 */
package backend;

class ActivityApi {

	private final MaintainServer server;

	ActivityApi(MaintainServer s) {
		server = s;
	}
}
