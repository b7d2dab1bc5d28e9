/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class OrgMethods {

	OrgMethods(Gateway g, AccountMethods accounts) {
	}
}
