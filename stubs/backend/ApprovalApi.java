/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's approval part,
 * working on the seed data's sections.
 */
package backend;

class ApprovalApi {

	private final MaintainServer server;

	ApprovalApi(MaintainServer s) {
		server = s;
	}
}
