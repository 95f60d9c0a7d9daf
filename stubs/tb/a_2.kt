// Stand-in: the YouTube player handed to its listeners (the player is a web host, not rebuilt).
package tb

interface a_2
