/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's monitoring part,
 * working on the seed data's sections.
 */
package backend;

class MonitoringApi {

	private final MaintainServer server;

	MonitoringApi(MaintainServer s) {
		server = s;
	}
}
